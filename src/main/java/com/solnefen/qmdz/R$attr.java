/*
 * Empty holder for the app's attribute resource identifiers.
 */
package com.solnefen.qmdz;

public final class R$attr
{
}
