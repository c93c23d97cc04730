#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs that target/aars holds on the class
# paths, and makes R.java and the resource APK that Robolectric loads with Debian's aapt.
# Usage: android-build.sh TARGET_DIR LIBRARY_PACKAGES
set -euo pipefail
target=$1
packages=$2
framework=/usr/share/android-framework-res/framework-res.apk

# Unpacks each AAR into its own folder and its jars into the given class folder; prints -S for each res/.
unpack() {
    local scope=$1 classes=$2 aar dir jar
    mkdir -p "$classes"
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/$scope/$(basename "$aar" .aar)"
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            printf -- '-S\n%s\n' "$dir/res"
        fi
    done
}

mapfile -t libraryRes < <(unpack main "$target/classes")
unpack test "$target/test-classes" > /dev/null

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${libraryRes[@]}" \
    -A src/main/assets \
    -I "$framework" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
