#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#  1. unpacks every AAR listed in target/aar/aars.txt (written by dependency:build-classpath),
#     puts classes.jar + libs/*.jar contents into target/classes (so javac/kotlinc/surefire see them),
#  2. runs aapt v1 over app res + every AAR res dir -> target/resources.ap_ and R.java for all packages,
#  3. drops aapt's own R for the app package (the checked-in R.java is compiled instead).
set -euo pipefail
BUILD_DIR=$1; APP_PKG=$2; MANIFEST=$3; APP_RES=$4; FRAMEWORK=${5:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
LIST=$BUILD_DIR/aar/aars.txt
X=$BUILD_DIR/aar/x
CLASSES=$BUILD_DIR/classes
GEN=$BUILD_DIR/generated-sources/r
mkdir -p "$X" "$CLASSES"
S_ARGS=(); PKGS=()
IFS=: read -r -a AARS < <(tr -d "\n" < "$LIST") || true
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$X/$name
  if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -q -o "$j" -d "$CLASSES"
      fi
    done
    # aapt2-only syntax that aapt v1 rejects, rewritten to v1 equivalents:
    #  <id name="x"/>                          -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/>     -> <attr name="android:x"/>   (v1: "already defined")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
    fi
    #  "@id/x" forward references (aapt2 ok, v1 "No resource found") -> "@+id/x"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    fi
    touch "$d/.stamp"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done
rm -rf "$CLASSES/module-info.class" "$CLASSES/META-INF/versions" "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
# public.xml and ids.xml pin the app's resources to the checked-in R.java's ids
RGEN=$BUILD_DIR/res-gen; rm -rf "$RGEN"
perl "$(dirname "$0")/public-xml.pl" "$(dirname "$MANIFEST")/java/${APP_PKG//.//}/R.java" "$APP_RES" "$RGEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$APP_RES" -S "$RGEN" "${S_ARGS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -F "$BUILD_DIR/resources.ap_" -J "$GEN"
{ set +x; } 2>/dev/null
rm -f "$GEN/${APP_PKG//.//}/R.java"
# aapt v1 forces attr to type 0x01; the checked-in R.java has anim there. public.xml pins anim at 0x04.
java "$(dirname "$0")/ResTypeSwap.java" "$BUILD_DIR/resources.ap_" "$GEN" 0x01 0x04
