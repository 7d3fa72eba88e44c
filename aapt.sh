# Unpacks the support AARs into target/classes, and makes R for the app, the library package
# com.fentavex.app and each AAR's package from src/main/res and the AARs' res, plus the resource
# table and the config that Robolectric reads.
set -e
cd "$(dirname "$0")"
S=""; P=""
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for a in target/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  if [ -d "$d/res" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages "com.fentavex.app$P" -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.elmedex.fentavex\n' "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
