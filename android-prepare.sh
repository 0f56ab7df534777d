#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpack each AAR's classes into the output
# folder (Maven puts no AAR on a class path) and make R and the resource package with aapt.
# Called by the pom in generate-sources: android-prepare.sh <target dir> <framework-res.apk>
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=$1
fwres=$2
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
  fi
done
# The libraries whose code reads its own R get their resources and their R package.
res=(-S "$base/src/main/res")
for lib in recyclerview-v7 support-compat glide-4 recyclerview-swipe; do
  for dir in "$target"/aar/*"$lib"*/res; do
    res+=(-S "$dir")
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$fwres" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages android.support.v7.recyclerview:android.support.compat:com.bumptech.glide:com.yanzhenjie.recyclerview.swipe
# The stub server's APKs (stubs/server): one minimal APK per game in its data, named by the game's
# package, versionCode = its version_num; and the app-update APK, whose package is not this app's.
apks="$target/stub-apks"
mkdir -p "$apks" "$target/stub-apk"
apk() {
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s" android:versionCode="%s">\n<application/></manifest>\n' "$2" "$3" > "$target/stub-apk/AndroidManifest.xml"
  aapt package -f -M "$target/stub-apk/AndroidManifest.xml" -I "$fwres" -F "$apks/$1.apk"
}
games="$base/stubs/server/data/games.json"
paste -d' ' <(grep -o '"apk_pck_name":"[^"]*"' "$games" | cut -d'"' -f4) \
  <(grep -o '"version_num":"[^"]*"' "$games" | cut -d'"' -f4) | while read -r pkg ver; do
  apk "$pkg" "$pkg" "$ver"
done
apk mgw_update com.mgw.stub.update 2
