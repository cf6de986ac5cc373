#!/usr/bin/env bash
# Android resource step of the Maven build (maven-antrun-plugin, phase generate-sources of app/).
#  1. compiles framework-supplement/ (public framework resources of API 30-35 that Debian's API-29
#     framework-res.apk lacks, e.g. android:lStar) into an "android" package with `aapt package -x`
#  2. rewrites aapt2-only constructs in the exploded AARs' res/ (tools/AarResCompat.java)
#  3. merges the AAR manifests into the app manifest (tools/MergeManifests.java)
#  4. runs Debian's aapt over src/main/res + every AAR's res/ -> app R.java, R.txt, resources.ap_;
#     then one R.java per AAR package from that AAR's R.txt with the final IDs (tools/GenLibR.java)
#  5. writes com/android/tools/test_config.properties for Robolectric's binary resource mode
# Test-scope AARs (androidx.test, compose ui-test-manifest, ...) go into the same manifest and resource
# APK (as AGP does for unit tests with includeAndroidResources); their R classes go to the test sources.
# usage: android-res.sh <app-module-dir> <source-root-dir> <exploded-aar-dir> <exploded-test-aar-dir> <app-package>
set -euo pipefail
BASE=$1; SRC=$2; AARS=$3; TEST_AARS=$4; APP_PKG=$5
TOOLS=$(cd "$(dirname "$0")" && pwd); SUPDIR=$TOOLS/../framework-supplement
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$BASE/target/android; GEN=$BASE/target/generated-sources/r; TGEN=$BASE/target/generated-test-sources/r; TCFG=$BASE/target/generated-test-resources/robolectric
mkdir -p "$OUT" "$GEN" "$TCFG/com/android/tools"

# up to date? (nothing in the app res/manifest, the AAR sets or the tools changed since the last run)
STAMP=$OUT/resources.ap_
if [ -f "$STAMP" ] && [ -f "$TCFG/com/android/tools/test_config.properties" ] && [ -z "$(find "$SRC/src/main/res" "$SRC/src/main/AndroidManifest.xml" \
     "$SUPDIR" "$TOOLS" "$AARS" "$TEST_AARS" -maxdepth 1 -newer "$STAMP" -print -quit 2>/dev/null)" ] \
   && [ -z "$(find "$SRC/src/main/res" -newer "$STAMP" -print -quit)" ]; then
  echo "android resources up to date"; exit 0
fi

# 1. framework supplement: "android" package with the public IDs that API 29's framework-res lacks
SUP=$OUT/framework-supplement.apk
if [ ! -f "$SUP" ] || [ "$SUPDIR/res/values/public.xml" -nt "$SUP" ]; then
  aapt package -f -x -M "$SUPDIR/AndroidManifest.xml" -S "$SUPDIR/res" -F "$SUP" 2>&1 \
    | grep -v 'entry count inconsistent' || true
fi

# 2. make aapt2-era AAR resources digestible for aapt1 (in place, once per exploded AAR)
java "$TOOLS/AarResCompat.java" "$AARS" "$TEST_AARS"

# 3. merged manifest: app manifest + AAR manifests (components, permissions, startup meta-data)
MANIFEST=$OUT/AndroidManifest.xml
java "$TOOLS/MergeManifests.java" "$SRC/src/main/AndroidManifest.xml" "$MANIFEST" "$AARS" "$TEST_AARS"

# 4. resource dirs: app first (the leftmost -S wins on duplicates), then the AARs
RES_ARGS=(-S "$SRC/src/main/res")
while IFS= read -r d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done < <(find "$AARS" "$TEST_AARS" -mindepth 1 -maxdepth 1 -type d | sort)
ASSETS=(); [ -d "$SRC/src/main/assets" ] && ASSETS=(-A "$SRC/src/main/assets")

rm -rf "$GEN" "$TGEN" "$OUT/resources.ap_"; mkdir -p "$GEN" "$TGEN"
AAPT=(aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch
  -M "$MANIFEST" -I "$FW" -I "$SUP" "${RES_ARGS[@]}" "${ASSETS[@]}"
  -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_")
printf '%q ' "${AAPT[@]}" > "$OUT/aapt-command.txt"
"${AAPT[@]}" 2>&1 | grep -vE 'is beyond type entryCount|entry count inconsistent|is larger than entry count|Package not found for resource #0101|^\s*$|no default translation' || true
[ -f "$OUT/resources.ap_" ] && [ -f "$GEN/${APP_PKG//.//}/R.java" ] || { echo "aapt failed" >&2; exit 1; }
# one R.java per AAR package: its R.txt symbols with the final IDs (what AGP does)
java "$TOOLS/GenLibR.java" "$OUT/R.txt" "$AARS" "$GEN" "$APP_PKG"
java "$TOOLS/GenLibR.java" "$OUT/R.txt" "$TEST_AARS" "$TGEN" "$APP_PKG"

# 5. Robolectric binary-resources config (keys read by org.robolectric.internal.DefaultManifestFactory)
cat > "$TCFG/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $OUT/resources.ap_"
