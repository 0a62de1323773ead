/*
 * Result holder for VersionRequest; the defaults, including available set to true, remain when the
 * response has no returnObject.
 */
package com.galnorix.lottery.version;

public class VersionInfo {
	public String title = "";
	public boolean available = true;
	public int version = 0;
	public String url = "";
	public String content = "";
}
