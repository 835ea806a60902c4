/* Stands in for the native library that BaseApplication loads with System.loadLibrary("nllvm1642561066").
   The Java code calls no native method of it, so the library is empty. */
