// Stand-in for OptiFine's Config: whether a shader pack is in use (off unless a run turns one on).
package net.optifine;

public class Config {
    public static boolean shaders;

    public static boolean isShaders() { return shaders; }
}
