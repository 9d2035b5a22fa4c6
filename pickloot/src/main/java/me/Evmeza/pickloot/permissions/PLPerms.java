/*
 * Each constant pairs a permission node with a flag that says whether operators pass without that
 * node.
 */
package me.Evmeza.pickloot.permissions;

public enum PLPerms {

	ADMIN("pickloot.admin", true);
	
	private final String perm;
	private final boolean allowOP;
	
	PLPerms(String perm, boolean allowOP) {
		this.perm = perm;
		this.allowOP = allowOP;
	}

	public String getPerm() {
		return perm;
	}

	public boolean allowOP() {
		return allowOP;
	}
}
