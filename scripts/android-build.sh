#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that maven-dependency-plugin
# copied to target/aars (classes into target/classes, resources to aapt), runs Debian's aapt
# over src/main/res and the AARs' res to make R and the resource APK, and writes the
# test_config.properties that tells Robolectric where those are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir=$target/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Debian's aapt reads no <id> tag (aapt2 syntax): write it as <item type="id">
    [ -d "$dir/res" ] && grep -rl '<id ' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' || true
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.selvelin.cloud
PROPS
