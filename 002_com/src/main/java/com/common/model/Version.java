/*
 * Holds a three-part major.minor.build version number, filled from a dotted string or from
 * setters, and compares two versions part by part.
 */
package com.common.model;

import com.common.util.StringUtil;

public class Version {

	private int major = 0;
	private int minor = 0;
	private int build = 0;

	public Version() {
	}

	public Version(String version) {
		this.setVersion(version);
	}

	public static int CompareVersion(Version verA, Version verB) {
		// Starts at 1, so if either argument is null the result is 1; otherwise parts are compared
		// major, then minor, then build, e.g. 1.2.3 against 1.10.0 gives -1 at the minor step.
		int result = 1;
		if (verA != null && verB != null) {
			if (verA.getMajor() > verB.getMajor()) {
				result = 1;
			} else if (verA.getMajor() < verB.getMajor()) {
				result = -1;
			} else if (verA.getMajor() == verB.getMajor()) {
				if (verA.getMinor() > verB.getMinor()) {
					result = 1;
				} else if (verA.getMinor() < verB.getMinor()) {
					result = -1;
				} else if (verA.getMinor() == verB.getMinor()) {
					if (verA.getBuild() > verB.getBuild()) {
						result = 1;
					} else if (verA.getBuild() < verB.getBuild()) {
						result = -1;
					} else if (verA.getBuild() == verB.getBuild()) {
						result = 0;
					}
				}
			}
		}
		return result;
	}

	public void setVersion(String version) {
		// Parts beyond the third are ignored and missing parts keep their current values; if a
		// part throws NumberFormatException, parts already parsed stay assigned.
		String[] vs = StringUtil.Split(version, '.');
		try {
			if (vs.length > 0) {
				major = StringUtil.strToInt(vs[0]);
			}
			if (vs.length > 1) {
				minor = StringUtil.strToInt(vs[1]);
			}
			if (vs.length > 2) {
				build = StringUtil.strToInt(vs[2]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}

	public String getString() {
		// Only major and minor are included, so 1.2.3 becomes "1.2".
		return "" + major + "." + minor;
	}
}
