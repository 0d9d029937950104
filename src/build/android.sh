#!/usr/bin/env bash
# The Android build steps Maven has no plugin for: unpacks the AARs the dependency plugin copied,
# makes R and the resources APK with Debian's aapt, builds the JNI library native-lib with gcc,
# and writes the test_config.properties Robolectric reads. Everything it writes is under target/.
# Usage: android.sh <target dir> <java home>
set -euo pipefail
target=$1
java_home=$2
main=src/main
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/generated-sources/r" "$target/native" "$target/tmp"

unpack() { # aar, classes dir
    local dir=$unpacked/$(basename "$1" .aar)
    rm -rf "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
}

res=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    # The support library's and android.arch's resources clash with AndroidX's; their R classes
    # still come from --extra-packages.
    case $(basename "$aar") in
        com.android.support.*|android.arch.*) ;;
        *) [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res") ;;
    esac
done
for aar in "$target"/test-aar/*.aar; do
    unpack "$aar" "$target/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 -M $main/AndroidManifest.xml \
    -S $main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libnative-lib.so" $main/cpp/native-lib.c

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/$main/AndroidManifest.xml
android_merged_assets=$root/$main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.pk.gov.pitb.lwmc
PROPS
