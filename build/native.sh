#!/usr/bin/env bash
# Run by exec-maven-plugin at process-classes (see pom.xml). Builds the project's own native
# libraries with gcc for the machine it runs on: each src/main/cpp/<lib>/*.c becomes
# <target>/native/lib<lib>.so (JNI headers from the JDK). An optional file
# src/main/cpp/<lib>/pkg-config names the pkg-config packages the library links with.
# On Android the same C sources build with the NDK.
set -euo pipefail
target=$1 base=$2
out=$target/native
mkdir -p "$out"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for dir in "$base"/src/main/cpp/*/; do
  [ -d "$dir" ] || continue
  lib=$(basename "$dir") so=$out/lib$(basename "$dir").so
  srcs=("$dir"*.c)
  [ -e "${srcs[0]}" ] || continue
  if [ -f "$so" ] && [ -z "$(find "$base/src/main/cpp" -newer "$so" -print -quit)" ]; then continue; fi
  flags=()
  if [ -f "$dir/pkg-config" ]; then read -ra flags <<< "$(pkg-config --cflags --libs $(cat "$dir/pkg-config"))"; fi
  echo "gcc: $so"
  gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" "${srcs[@]}" -o "$so" "${flags[@]}" -lm
done
