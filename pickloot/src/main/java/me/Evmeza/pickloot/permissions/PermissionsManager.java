/*
 * Permission checks that can let operators through before the node is consulted; the enum overload
 * takes its operator rule from the constant.
 */
package me.Evmeza.pickloot.permissions;

import org.bukkit.permissions.Permissible;

public class PermissionsManager {

	public static boolean isOP(Permissible p) {
		if (p.isOp()) return true;
		return false;
	}
	
	public static boolean hasPermission(Permissible p, PLPerms perm) {
		if (perm.allowOP() && isOP(p)) return true;
		return p.hasPermission(perm.getPerm());
	}
	
	public static boolean hasPermission(Permissible p, String perm) {
		// A bare node string skips the operator shortcut and leaves the decision to the
		// permissible's own check.
		return hasPermission(p, perm, false);
	}
	
	public static boolean hasPermission(Permissible p, String perm, boolean allowOP) {
		if (allowOP && isOP(p)) return true;
		return p.hasPermission(perm);
	}
	
}
