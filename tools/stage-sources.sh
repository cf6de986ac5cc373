#!/usr/bin/env bash
# Copies src/main/java into the app module's staged source folder, leaving out every path that
# not-in-build.txt lists (first field of each line; '#' lines are comments). kotlinc and javac compile
# the staged copy, so files not yet in the build stay in src/ untouched.
# usage: stage-sources.sh <repo-dir> <out-dir>
set -euo pipefail
REPO=$1; OUT=$2
mkdir -p "$OUT"
grep -v '^\s*#' "$REPO/not-in-build.txt" | awk 'NF {print $1}' | sed 's#^src/main/java/#/#' > "$OUT.exclude"
rsync -a --delete --delete-excluded --exclude-from="$OUT.exclude" "$REPO/src/main/java/" "$OUT/"
echo "staged $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files ($(wc -l < "$OUT.exclude") paths left out)"
