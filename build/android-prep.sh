#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (no Android SDK, no Gradle):
#  1. copy the app's sources that build/sources.txt names into TARGET/app-src
#  2. expand the AARs that maven-dependency-plugin copied (Maven cannot unpack type "aar" itself)
#  3. run Debian's aapt: R.java for the app + every AAR package, and a resource APK for Robolectric
# usage: android-prep.sh TARGET_DIR MANIFEST APP_RES_DIR FRAMEWORK_RES_APK SOURCES_LIST
set -euo pipefail
target=$1 manifest=$2 app_res=$3 framework=$4 list=$5
root=$(cd "$(dirname "$0")/.." && pwd)

# SOURCES_LIST (build/sources.txt): one glob a line, relative to src/main/java; "!glob" leaves matching files out
src="$target/app-src"
mkdir -p "$src"
mapfile -t rules < <(grep -v '^\s*\(#\|$\)' "$list")
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
  keep=0
  for r in "${rules[@]}"; do
    case $r in
      !*) [[ $f == ${r#!} ]] && keep=0 ;;
      *) [[ $f == $r ]] && keep=1 ;;
    esac
  done
  if [ $keep = 1 ]; then echo "$f"; fi
done > "$target/app-src.list"
# unchanged files keep their copy and time stamp, so Kotlin's incremental compile sees only real changes
(cd "$src" && find . -type f | sed 's|^\./||') | { grep -vxFf "$target/app-src.list" || true; } | (cd "$src" && xargs -r rm -f)
while read -r f; do
  cmp -s "$root/src/main/java/$f" "$src/$f" || { mkdir -p "$src/$(dirname "$f")"; cp -p "$root/src/main/java/$f" "$src/$f"; }
done < "$target/app-src.list"

expand() {   # $1 = dir with *.aar files, $2 = where each AAR is expanded (one folder per AAR)
  rm -rf "$2"; mkdir -p "$2"
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    unzip -q -o "$aar" -d "$2/$(basename "$aar" .aar)"
  done
  shopt -u nullglob
}
expand "$target/aar-files/main" "$target/aars"
expand "$target/aar-files/test" "$target/test-aars"

res_args=(-S "$app_res")
pkgs=()
for d in "$target"/aars/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && pkgs+=("$p")
done
# com.dorromex.base_library: the base module of the larger program; some files read its R for the app's ids
extra=$(printf '%s\n' "${pkgs[@]}" com.dorromex.base_library | sort -u | paste -sd: -)

gen="$target/generated-sources/r"
rm -rf "$target/r-new"; mkdir -p "$target/r-new" "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" \
  -I "$framework" \
  -J "$target/r-new" -F "$target/resources.apk" \
  --extra-packages "$extra"
# R files that did not change keep their time stamp (incremental compile)
(cd "$target/r-new" && find . -name '*.java') | while read -r f; do
  cmp -s "$target/r-new/$f" "$gen/$f" || { mkdir -p "$gen/$(dirname "$f")"; cp -p "$target/r-new/$f" "$gen/$f"; }
done
echo "aapt: R for $(basename "$manifest") + ${#pkgs[@]} AAR packages, $target/resources.apk"
