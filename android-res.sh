#!/bin/bash
# Unpacks the AARs listed in target/aars.txt (by maven-dependency-plugin:build-classpath):
# classes.jar (+ libs/*.jar) into target/classes, res/ dirs to aapt; compiles R classes;
# writes com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/r-src"; mkdir -p "$T/aar" "$T/r-src" "$T/classes" "$T/test-classes/com/android/tools"
S=(-S src/main/res); P=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aar/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then S+=(-S "$d/res")
    # aapt1 can't read aapt2-era res: <id name=x/>, a format= on an android: attr, forward @id/ refs
    find "$d/res" ! -path '*/values*' -name '*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr format="[^"]*" (name="android:[^"]*")}{<attr $1}g; s{<attr (name="android:[^"]*") format="[^"]*"}{<attr $1}g' {} +
  fi
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# EcosystemRepository imports the launch-screen layout's R from the purchase library's package
P+=(com.musictopia.shared_hms_iap)
EXTRA=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -I "$FW" \
  -J "$T/r-src" -F "$T/resources.ap_" --extra-packages "$EXTRA"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melvavio.bassmeter
EOP
