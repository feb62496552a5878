#!/usr/bin/env bash
# Android resource step for the Maven build, run at generate-sources after the AARs are copied:
# unzips each AAR's classes (test-only ones into target/test-classes), runs Debian's aapt over
# src/main/res and the libraries' res/ (R with final ids, compiled resources for Robolectric) and
# writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/robolectric"

res_args=()
extra_pkgs=()
for aar in "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/x/$name"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$T/aar/main/$name.aar" ]; then out="$T/classes"; main=1; else out="$T/test-classes"; main=0; fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -n "$j" -d "$out"
  done
  [ "$main" = 1 ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then extra_pkgs+=("$(pkg_of "$dir/AndroidManifest.xml")"); fi
done

# The app's res/ comes first: aapt gives the first -S precedence, later ones are overlays.
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${extra_pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/robolectric/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$BASE/$MANIFEST
android_resource_apk=$BASE/$T/robolectric/resources.ap_
android_custom_package=$(pkg_of "$MANIFEST")
EOT
