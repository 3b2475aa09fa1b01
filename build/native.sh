#!/usr/bin/env bash
# Builds the native engine stand-in (stubs/native/engines.c) with gcc into one library per
# engine class, named as that class's System.loadLibrary names it, in target/native
# (the java.library.path the tests run with).
set -euo pipefail
JAVA_HOME=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
cd "$(dirname "$0")/.."
OUT=target/native
mkdir -p $OUT
# library name : JNI class name [: extra flags]
engines=(
  "linestub:com_welteto_particleart_GL2JNIView"
  "zqtriplea:com_welteto_triplea_GL2JNIView"
  "bigbanghd:com_welteto_bigbanghd_GL2JNIView"
  "fireworks:com_welteto_fireworkslivewallpaper_GL2JNIView"
  "fluidart:com_welteto_fluidart_GL2JNIView:-DRERUN_WITH_SIZE"
  "geoart:com_welteto_geoart_GL2JNIView"
  "neoarthd:com_welteto_neoarthd_GL2JNIView"
)
for e in "${engines[@]}"; do
  IFS=: read -r lib cls flags <<< "$e"
  so=$OUT/lib$lib.so
  [ "$so" -nt stubs/native/engines.c ] && [ "$so" -nt build/native.sh ] && continue
  gcc -shared -fPIC -O2 -Wall ${flags:-} -DENGINE_CLASS="$cls" -DENGINE_LIB="$lib" \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" stubs/native/engines.c -o "$so"
done
