#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied every AAR
# dependency to target/aar-files (main) and target/test-aar-files (androidx.test*, test only).
#  1. unzips each AAR into target/aars/<groupId.artifactId-version>/
#  2. puts each AAR's classes.jar and libs/*.jar contents into target/classes (test AARs: target/test-classes),
#     so javac, kotlinc and surefire see them without any install step
#  3. runs aapt2 (Debian package 'aapt', against Debian's framework-res.apk) over src/main/res plus every AAR's res/:
#     R.java for the app package and for every library package -> target/generated-sources/r,
#     and the resource APK that Robolectric loads -> target/app-res.apk
#  4. copies src/main/java, less the sources not yet in the build (the pom's staging list), to
#     target/staged-java, the pom's sourceDirectory (kotlin-maven-plugin has no excludes)
# Usage: android-prepare.sh <basedir> <build directory> [<staging list: paths under src/main/java>]
set -euo pipefail
BASEDIR=$1
TARGET=$2
STAGED_OUT=${3:-}
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT2" >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # fresh Debian machine: install the two packages
    echo "android-prepare: installing Debian packages aapt android-framework-res" >&2
    apt-get update -qq >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  fi
  command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }
fi

extract() { # zip dest [members...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v "${UNZIP:-unzip}" >/dev/null; then
    unzip -qqo "$zip" "$@" -d "$dest" 2>/dev/null || [ $? -eq 11 ]   # 11 = no matching members
  else
    (cd "$dest" && jar xf "$zip" "$@")
  fi
}

unpack_aars() { # dir-of-aars classes-dir
  local from=$1 classes=$2
  [ -d "$from" ] || return 0
  mkdir -p "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$TARGET/aars/$(basename "$aar" .aar)"
    rm -rf "$dir"; extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && extract "$jar" "$classes"
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}

STAGED="$TARGET/staged-java"
rm -rf "$STAGED"; mkdir -p "$STAGED"
cp -rp "$BASEDIR/src/main/java/." "$STAGED/"
for f in $STAGED_OUT; do
  [ -e "$STAGED/$f" ] || { echo "android-prepare: staging list names a missing file: $f" >&2; exit 1; }
  rm -f "$STAGED/$f"
done

rm -rf "$TARGET/aars"
unpack_aars "$TARGET/aar-files" "$TARGET/classes"
unpack_aars "$TARGET/test-aar-files" "$TARGET/test-classes"

# resources (aapt2: it lays types out as the Android Gradle plugin did, anim = 0x7f01..., and honours
# res/values/public.xml ids; aapt v1 forces attr to type 0x01 and aborts with "First type is not attr!"
# when public.xml pins another type there)
GEN="$TARGET/generated-sources/r"
APK="$TARGET/app-res.apk"
FLAT="$TARGET/aapt2"
rm -rf "$GEN" "$FLAT"; mkdir -p "$GEN" "$FLAT"
overlays=()
pkgs=()
for aar in "$TARGET"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$TARGET/aars/$name"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$AAPT2" compile --dir "$dir/res" -o "$FLAT/$name.zip"
    overlays+=(-R "$FLAT/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then   # the library's classes reference <its package>.R: generate it too
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
"$AAPT2" compile --dir "$BASEDIR/src/main/res" -o "$FLAT/app.zip"
overlays+=(-R "$FLAT/app.zip")          # last overlay wins: the app's own resources
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
"$AAPT2" link -o "$APK" \
  -I "$FRAMEWORK" \
  --manifest "$BASEDIR/src/main/AndroidManifest.xml" \
  --auto-add-overlay \
  "${overlays[@]}" "${assets[@]}" \
  --java "$GEN" \
  ${extra:+--extra-packages "$extra"}
echo "android-prepare: $(ls "$TARGET"/aar-files/*.aar 2>/dev/null | wc -l) AARs, $(( ${#overlays[@]} / 2 )) compiled res sets, R for app + ${#pkgs[@]} library packages, $APK"
