/* Stands in for the game engine's native library libIdealWrap.so: empty, so that System.loadLibrary("IdealWrap") loads. */
