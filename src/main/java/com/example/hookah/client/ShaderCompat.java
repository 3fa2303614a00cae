/*
 * Reports whether a shader pack is in use. On the first call it uses reflection to look up handles
 * into the Iris API and the OptiFine config class, then invokes those handles on every call. Iris
 * is checked first, and OptiFine only when Iris is missing or reports false. A handle that throws
 * when invoked is set to null, so later calls skip it.
 */
package com.example.hookah.client;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Detects an active shader pack (Iris or OptiFine). */
@Environment(EnvType.CLIENT)
public final class ShaderCompat {
	private ShaderCompat() {}

	private static boolean looked;
	private static Object irisApi;
	private static Method irisInUse;
	private static Method optifineShaders;

	public static boolean active() {
		// The flag is set before the lookups, so a missing class is looked up only once.
		if (!looked) {
			looked = true;
			try {
				Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
				irisApi = api.getMethod("getInstance").invoke(null);
				irisInUse = api.getMethod("isShaderPackInUse");
			} catch (Throwable ignored) {
				// Iris absent - clear the fields.
				irisApi = null;
				irisInUse = null;
			}
			try {
				optifineShaders = Class.forName("net.optifine.Config").getMethod("isShaders");
			} catch (Throwable ignored) {
				// OptiFine absent - clear the field.
				optifineShaders = null;
			}
		}
		try {
			if (irisInUse != null && (boolean) irisInUse.invoke(irisApi)) {
				return true;
			}
		} catch (Throwable ignored) {
			irisInUse = null;
		}
		try {
			return optifineShaders != null && (boolean) optifineShaders.invoke(null);
		} catch (Throwable ignored) {
			optifineShaders = null;
			return false;
		}
	}
}
