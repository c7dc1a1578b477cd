#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar onto the class path and generates R with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
out=target/aar-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/generated-sources/r target/test-classes/com/android/tools
res_args=()
packages=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qq -o "$aar" -d "$out/$name"
  [ -f "$out/$name/classes.jar" ] && unzip -qq -o "$out/$name/classes.jar" -d target/classes
  for jar in "$out/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d target/classes
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  # androidx resources repeat the support library's; their packages still get an R.
  if [ -d "$out/$name/res" ] && [[ "$name" != androidx.* ]]; then
    res_args+=(-S "$out/$name/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.ap_
javac --release 17 -nowarn -d target/classes $(find target/generated-sources/r -name R.java)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
PROPS
