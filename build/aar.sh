#!/usr/bin/env bash
# Puts the AARs' classes on the class path and runs aapt over the app's and the AARs' resources.
# Called by Maven in generate-sources: aar.sh <target dir> <app package> <project dir>
set -euo pipefail
target=$1 app=$2 root=$3
out=$target/aar-unpacked
mkdir -p "$out" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"

res_args=() packages=()
for aar in "$target"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$out/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    dest=$target/classes
    [ "$scope" = test ] && dest=$target/test-aar-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

apk=$target/resources.ap_
inputs=("$root/src/main/AndroidManifest.xml" "$root/src/main/res" "$root/src/main/assets")
if [ -f "$apk" ] && [ -z "$(find "${inputs[@]}" "$target/aar" -newer "$apk" -print -quit)" ]; then
    exit 0
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
    --custom-package "$app" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$apk.tmp"
mv "$apk.tmp" "$apk"
# the app's own Manifest.java holds the permission constant already
rm -f "$target/generated-sources/r/${app//.//}/Manifest.java"
