#!/usr/bin/env bash
# Generate an "android" resource package that declares the PUBLIC framework resources of the
# android-all SDK jar (here API 35) that Debian's framework-res.apk (API 29) lacks, with their
# real public IDs. Compiled with `aapt package -x` it is passed to aapt as a SECOND -I, so that
# AAR resources using e.g. android:lStar or @android:color/system_accent1_100 link.
# usage: gen-framework-supplement.sh <android-all.jar> <out-dir>
set -euo pipefail
ALL=$1; OUT=$2
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$OUT/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/AndroidManifest.xml"
# public IDs already in framework-res (SPEC_PUBLIC = 0x40000000 in the spec flags)
aapt dump resources "$FW" 2>/dev/null \
  | sed -n 's/.*spec resource 0x\([0-9a-f]*\) android:[a-z]*\/[^:]*: flags=0x\([0-9a-f]\).*/\1 \2/p' \
  | awk '$2 ~ /[4567cdef]/ {print $1}' | sort -u > "$OUT/.have"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  # types 0x01..0x08 are contiguous in both SDKs: attr id style string dimen color array drawable
  for t in attr id style string dimen color array drawable; do
    javap -constants -cp "$ALL" "android.R\$$t" \
      | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' \
      | while read -r name dec; do printf '%s %08x\n' "$name" "$dec"; done \
      | awk -v t="$t" 'NR==FNR {have[$1]=1; next} !($2 in have) {
          n=$1; if (t=="style") gsub(/_/,".",n)
          if (t=="attr") printf "  <attr name=\"%s\"/>\n", n
          else if (t=="id") printf "  <item type=\"id\" name=\"%s\"/>\n", n
          else if (t=="style") printf "  <style name=\"%s\" parent=\"\"/>\n", n
          else if (t=="string") printf "  <string name=\"%s\"></string>\n", n
          else if (t=="dimen") printf "  <dimen name=\"%s\">0dp</dimen>\n", n
          else if (t=="color") printf "  <color name=\"%s\">#ff000000</color>\n", n
          else if (t=="array") printf "  <array name=\"%s\"/>\n", n
          else if (t=="drawable") printf "  <drawable name=\"%s\">#00000000</drawable>\n", n
          printf "  <public type=\"%s\" name=\"%s\" id=\"0x%s\"/>\n", t, n, $2 }' "$OUT/.have" -
  done
  echo '</resources>'
} > "$OUT/res/values/public.xml"
rm -f "$OUT/.have"
echo "declared $(grep -c '<public ' "$OUT/res/values/public.xml") resources in $OUT/res/values/public.xml"
