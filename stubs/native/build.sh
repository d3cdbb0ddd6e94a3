#!/bin/bash
# Builds the native stand-in (stubs/native/standin.c) into target/native, under the names that the
# bindings load: libbipe_core.so, libmatrix_sdk_ffi.so and liblivekit_uniffi.so (one file). Run by
# the pom (exec-maven-plugin, phase generate-resources) as: build.sh <basedir> <java.home>.
# names.h lists every native method of every class that the bindings pass to Native.register.
set -euo pipefail
base=$1 jdk=$2 src=$1/src/main/java out=$1/target/native
mkdir -p "$out"
grep -rlE --include='*.kt' --include='*.java' 'Native\.register\(' "$src" | sort | while read -r file; do
    cls=${file#"$src"/}; cls=${cls%.*}
    grep -oP '(\bexternal fun|\bnative [\w.]+) \K\w+(?=\()' "$file" | sed "s|^|${cls//\//.} |"
done | sort -u -k2,2 | awk '{ printf "S(%d, \"%s\", %s)\n", NR - 1, $1, $2 }' > "$out/names.h.new"
if ! cmp -s "$out/names.h.new" "$out/names.h" || [ ! -f "$out/libstandin.so" ] || [ "$base/stubs/native/standin.c" -nt "$out/libstandin.so" ]; then
    mv "$out/names.h.new" "$out/names.h"
    gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -I"$out" \
        -o "$out/libstandin.so.new" "$base/stubs/native/standin.c" -ldl
    mv "$out/libstandin.so.new" "$out/libstandin.so"
fi
rm -f "$out/names.h.new"
for name in bipe_core matrix_sdk_ffi livekit_uniffi; do ln -sfn libstandin.so "$out/lib$name.so"; done
echo "native stand-in: $(wc -l < "$out/names.h") functions in $out"
