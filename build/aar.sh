#!/usr/bin/env bash
# Called by the pom (maven-antrun-plugin): Maven puts no AAR on a class path, so this unzips each
# AAR, puts its classes.jar and libs/*.jar into the class folders, and runs aapt over the app's res
# and each AAR's res to make R.java and target/resources.ap_. It also copies android-all for kotlinc
# without the Kotlin module files that kotlinc 1.2 cannot read.
set -euo pipefail
target=$1 android_all=$2 framework_res=$3 main_aars=$4 test_aars=$5
base=$(dirname "$target")
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
unpack() { # aar, class folder
  local name dir
  name=$(echo "${1%/*/*}" | sed 's|.*/repository/||; s|/|.|g')
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in $test_aars; do unpack "$aar" "$target/test-classes"; done
if [ ! -f "$target/android-all-kotlinc.jar" ]; then
  cp "$android_all" "$target/android-all-kotlinc.jar"
  zip -qd "$target/android-all-kotlinc.jar" 'META-INF/*.kotlin_module' || true
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework_res" \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
  -A "$base/src/main/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_"
