/*
 * Loads the native maxguard library and declares one native start method.
 */
package com.dradenor.maxguard

class MaxGuard {
    companion object{
        init{
            System.loadLibrary("maxguard")
        }
    }
    external fun startMaxGuard()
}
