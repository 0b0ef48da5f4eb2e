#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources.
# Args: <basedir> <buildDir> <extra R packages, colon list>
#       [<server address that replaces R.string.app_server, for builds side by side>]
# 1) links the sources to compile (src/main/java and stubs/java) into
#    target/generated-sources/app; 2) puts each AAR's classes on the
#    class path; 3) runs aapt once for R and the resource apk; 4) tells Robolectric where they are.
set -euo pipefail
BASE=$1; OUT=$2; EXTRA_APP=${3:-}; SERVER=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-res.sh: need Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1) the sources
APP=$OUT/generated-sources/app
rm -rf "$APP"; mkdir -p "$APP"
for root in "$BASE/src/main/java" "$BASE/stubs/java"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
  while read -r f; do mkdir -p "$APP/$(dirname "$f")"; ln -s "$root/$f" "$APP/$f"; done
done

# 2) AARs: unpack, classes.jar (+ libs/*.jar) onto the class path
AARS=$OUT/aars; TEST_AARS=$OUT/test-aars
rm -rf "$AARS" "$TEST_AARS"
for pair in "aar-files:$AARS" "test-aar-files:$TEST_AARS"; do
  src=$OUT/${pair%%:*}; dst=${pair#*:}; mkdir -p "$dst"
  for f in "$src"/*.aar; do [ -f "$f" ] && unzip -qo "$f" -d "$dst/$(basename "$f" .aar)"; done
done
CLASSES=$OUT/classes; TEST_CLASSES=$OUT/test-classes
mkdir -p "$CLASSES" "$TEST_CLASSES"
for d in "$AARS"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLASSES"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"; done
done
for d in "$TEST_AARS"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$TEST_CLASSES"
done

# 3) R.java for the app package, every AAR package and the app's own module packages
GEN=$OUT/generated-sources/r
RES_ARGS=(-S "$BASE/src/main/res"); PKGS=()
if [ -n "$SERVER" ]; then  # the first -S wins
  mkdir -p "$OUT/res-server/values"
  printf '<resources><string name="app_server">%s</string></resources>\n' "$SERVER" > "$OUT/res-server/values/server.xml"
  RES_ARGS=(-S "$OUT/res-server" "${RES_ARGS[@]}")
fi
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
[ -n "$EXTRA_APP" ] && PKGS+=(${EXTRA_APP//:/ })
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

# 4) Robolectric (binary resources) reads the manifest and the resource apk from here
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.jalrefen
PROPS
echo "android-res.sh: $(find "$APP" -type l | wc -l) sources, ${#PKGS[@]} R packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs"
