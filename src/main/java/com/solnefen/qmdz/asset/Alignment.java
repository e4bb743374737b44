package com.solnefen.qmdz.asset;

/**
 * Horizontal anchoring that NumberDisplay.layout switches on.
 */
public enum Alignment {
	LEFT, // 左对齐
	RIGHT, // 右对齐
	CENTER // 居中
}
