#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (classes into target/classes or
# target/test-classes, resources kept for aapt), then makes every R class and target/app.ap_.
# Argument: the framework-res.apk to link against.
set -euo pipefail
framework_res=$1
target=target
exploded=$target/aars/exploded
rm -rf "$exploded" && mkdir -p "$exploded" "$target/classes" "$target/test-classes"

res_args=() extra_packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$exploded/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    rm -rf "$classes/META-INF"
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        extra_packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
      fi
    fi
  done
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
packages=$(IFS=:; echo "${extra_packages[*]}")
aapt package -f -m --no-crunch --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_args[@]}" -A src/main/assets -0 jpg \
  --extra-packages "$packages" -J "$gen" -F "$target/app.ap_"
