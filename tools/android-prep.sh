#!/bin/bash
# Android build steps that plain Maven lacks. Run by maven-antrun-plugin in generate-sources, after
# maven-dependency-plugin:copy-dependencies has put every AAR into <target>/aar-files/.
#   1. unzip each AAR into <target>/aar/<file name without .aar>/
#   2. unzip its classes.jar and libs/*.jar into <target>/classes (javac's and surefire's class path)
#   3. aapt (v1, Debian) compiles src/main/res plus every AAR's res/ against Debian's framework-res.apk:
#        <target>/generated-sources/r/**/R.java   the app's R and one R per AAR package (--extra-packages)
#        <target>/resources.ap_                   binary resource apk for Robolectric
#   4. <target>/generated-test-resources/com/android/tools/test_config.properties tells Robolectric where
#      the manifest, the resource apk and the assets are (binary resources mode)
# usage: android-prep.sh <project basedir> <build dir (target)>
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }

unzip_to() { # <zip> <dest dir> [excluded pattern]
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    # exit 11 = nothing left to extract (e.g. support-v4's empty classes.jar once META-INF is excluded)
    unzip -qq -o "$1" -d "$2" ${3:+-x "$3"} || [ $? -eq 11 ]
  else
    (cd "$2" && jar xf "$1")
    [ -n "${3:-}" ] && rm -rf "$2"/${3%%/*}
  fi
}

# 1 + 2
CLASSES="$OUT/classes"
mkdir -p "$CLASSES"
rm -rf "$OUT/aar"
for f in "$OUT"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d="$OUT/aar/$(basename "$f" .aar)"
  unzip_to "$f" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip_to "$j" "$CLASSES" 'META-INF/*'
  done
done

# 3
MANIFEST="$BASE/src/main/AndroidManifest.xml"
if [ ! -f "$MANIFEST" ]; then
  echo "android-prep: $(ls "$OUT"/aar 2>/dev/null | wc -l) AARs unpacked; no $MANIFEST, so no aapt step"
  exit 0
fi
pkg_of() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }
S_ARGS=()
[ -d "$BASE/src/main/res" ] && S_ARGS+=(-S "$BASE/src/main/res")
A_ARGS=()
[ -d "$BASE/src/main/assets" ] && A_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
for d in "$OUT"/aar/*/; do
  d=${d%/}
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S_ARGS+=(-S "$d/res")
    p=$(pkg_of "$d/AndroidManifest.xml")
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
# the in-house library com.zalbezo.teamlibrary imports its own R, with the app's ids
PKGS+=(com.zalbezo.teamlibrary)
EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FW" -J "$OUT/generated-sources/r" "${EXTRA[@]}" \
  -F "$OUT/resources.ap_"

# 4
CFG="$OUT/generated-test-resources/com/android/tools"
mkdir -p "$CFG"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$OUT/resources.ap_"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
  echo "android_custom_package=$(pkg_of "$MANIFEST")"
} > "$CFG/test_config.properties"
echo "android-prep: $(ls "$OUT"/aar | wc -l) AARs unpacked, $(find "$OUT/generated-sources/r" -name R.java | wc -l) R.java, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
