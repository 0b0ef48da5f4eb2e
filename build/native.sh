#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Args: <basedir> <buildDir>
# Builds the native book-engine stand-in (stubs/native/*.c) into <buildDir>/native/lib<name>.so,
# <name> being the manifest's android.app.lib_name; the tests' java.library.path names that folder.
set -euo pipefail
command -v gcc >/dev/null || { echo "native.sh: need gcc: apt-get install -y gcc" >&2; exit 1; }
BASE=$1; OUT=$2/native
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
NAME=$(sed -n 's/.*android:name="android\.app\.lib_name"[[:space:]]*android:value="\([^"]*\)".*/\1/p' \
  "$BASE/src/main/AndroidManifest.xml")
[ -n "$NAME" ] || { echo "native.sh: no android.app.lib_name meta-data in the manifest" >&2; exit 1; }
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" \
  -o "$OUT/lib$NAME.so" "$BASE"/stubs/native/*.c
