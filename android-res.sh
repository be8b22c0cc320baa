#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes), and runs Debian's aapt over the app's and the AARs' resources: it writes the
# R classes, the resource APK and the test config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
destino=target
recursos=()
paquetes=()
mkdir -p "$destino/classes" "$destino/generated-sources/r" "$destino/test-classes/com/android/tools"
for aar in "$destino"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$destino/classes" -x 'META-INF/*'
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        recursos+=(-S "$dir/res")
    fi
    paquetes+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${paquetes[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${recursos[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$destino/generated-sources/r" --extra-packages "$extra" \
    -F "$destino/resources.ap_"
cat > "$destino/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$destino/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixdavex.bmcapp
PROPS
