#!/bin/bash
# Run by Maven (antrun, generate-sources): unpacks the aars that the dependency plugin copied to
# target/deps, puts their classes on the class path, and runs Debian's aapt for R and for the
# resources apk that Robolectric loads (com/android/tools/test_config.properties).
set -e
cd target
rm -rf aar
mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res=
packages=
for a in deps/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    case $d in
        aar/lifecycle-*|aar/core-runtime-*) ;; # relocated by jarjar in pom.xml
        aar/monitor-*|aar/espresso-*) unzip -qo "$d/classes.jar" -d test-classes ;;
        *) for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done ;;
    esac
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "${packages#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.gardetro.videoplayer\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
