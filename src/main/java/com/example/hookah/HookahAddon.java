package com.example.hookah;

/**
 * Registers additional tobacco types.
 */
public interface HookahAddon {

    /** Add your tobaccos. */
    void registerTobaccos();
}
