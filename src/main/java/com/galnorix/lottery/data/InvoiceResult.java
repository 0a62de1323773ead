/*
 * Holder for one query answer; every field starts as an empty string, so a field the parser never
 * sets reads as empty rather than null.
 */
package com.galnorix.lottery.data;

/**
 * The answer to one invoice query. error is the server's result text, empty on a win; title is
 * the invoice name and winTime the draw term.
 */
public class InvoiceResult {
	public String error = "";
	public String title = "";
	public String winTime = "";
	public String status = "";
	public String prize = "";
	public String bonus = "";
}
