#!/usr/bin/env bash
# Build step (generate-sources): stages the sources that are in the build, jetifies the support-library AARs,
# unpacks every AAR onto the class path, and runs Debian's aapt once to make R for every R package and the
# resource apk that Robolectric loads; then writes the kotlinx.android.synthetic view properties.
# usage: android-prep.sh <basedir> <app package> <extra R packages, colon separated>
set -euo pipefail
BASE=${1:?basedir}; APP=${2:?app package}; EXTRA=${3:-}
T="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1. the sources in the build: src/main/java less the files named in left-out.txt
STAGED="$T/staged-src"; rm -rf "$STAGED"; cp -r "$BASE/src/main/java" "$STAGED"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/left-out.txt" | while read -r f; do
  [ -n "$f" ] && rm -f "$STAGED/${f#src/main/java/}"
done

# stand-ins for libraries that no registry serves: every stubs/<library>/ but the back-end server
STUBS="$T/staged-stubs"; rm -rf "$STUBS"; mkdir -p "$STUBS"
for d in "$BASE"/stubs/*/; do
  [ -d "$d" ] && [ "$(basename "$d")" != server ] && cp -r "$d". "$STUBS"/
done

# 2. support-library AARs -> androidx
mkdir -p "$T/aar/main"
JET=()
for a in "$T"/aar/support/*.aar; do
  [ -f "$a" ] || continue
  out="$T/aar/main/$(basename "$a" .aar)-jetified.aar"
  [ "$out" -nt "$a" ] || JET+=("$a" "$out")
done
[ ${#JET[@]} -eq 0 ] || java -cp "$T/jetifier/*" "$BASE/scripts/Jetify.java" "${JET[@]}"

# 3. AAR classes onto the class path, AAR res patched for aapt v1
unjar() { # $1 aar dir, $2 dest  (keeps META-INF/*.kotlin_module for Kotlin top-level functions)
  [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  for l in "$1"/libs/*.jar; do [ -f "$l" ] && unzip -qo "$l" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  return 0
}
mkdir -p "$T/classes" "$T/test-classes"
for kind in main test; do
  for a in "$T"/aar/$kind/*.aar; do
    [ -f "$a" ] || continue
    [ $kind = test ] && [ -f "$T/aar/main/$(basename "$a")" ] && continue
    # a support-library AAR is on the main class path as its jetified copy (<artifact>-<version>-jetified.aar)
    if [ $kind = test ]; then
      for j in "$T"/aar/main/*-jetified.aar; do
        [ -f "$j" ] && [[ "$(basename "$a" .aar)" == *".$(basename "$j" -jetified.aar)" ]] && continue 2
      done
    fi
    d="$T/aar/$kind/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0r sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
        find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0r sed -i -e 's#"@id/#"@+id/#g'
      fi
    fi
    if [ $kind = main ]; then unjar "$d" "$T/classes"; else unjar "$d" "$T/test-classes"; fi
  done
done

# 4. R for the app and every R package, and the resource apk
SRES=(-S "$BASE/src/main/res")
PKGS="$EXTRA"
for d in "$T"/aar/main/*/; do
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then SRES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && PKGS="${PKGS:+$PKGS:}$p"
done
GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${SRES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" ${PKGS:+--extra-packages "$PKGS"} -F "$T/resources.ap_"
# compiled here, onto the class path: kotlinc resolves nested library classes wrongly when R sources share their packages
find "$GEN" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-sources.txt"

# 5. kotlinx.android.synthetic view properties
SYN="$T/generated-sources/synthetic"; rm -rf "$SYN"; mkdir -p "$SYN"
python3 "$BASE/scripts/synthetic.py" "$BASE/src/main/res" "$SYN" "$APP"
