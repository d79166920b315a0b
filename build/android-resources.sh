#!/bin/bash
# Unpacks the AAR and apklib dependencies (classes on the class path, sources into a source root)
# and runs aapt over the app's res/ and theirs: R.java for the app and each library package, and
# the resource apk that Robolectric loads.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-target}
mkdir -p $T/classes $T/android-lib-src $T/generated-sources/r
RES=()
PKGS=()
for f in $T/android-libs/*; do
	n=$(basename "$f")
	d=$T/android-lib/$n
	rm -rf "$d"
	mkdir -p "$d"
	unzip -qo "$f" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
	[ -d "$d/src" ] && cp -r "$d/src/." $T/android-lib-src/
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		RES+=(-S "$d/res")
		PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
# The app expects setRefreshing() to run the refresh listener, which the served 2.1.1 does not.
patch -s -d $T/android-lib-src -p1 < build/pulltorefresh-setrefreshing.patch
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
	$( [ -d src/main/assets ] && echo -A src/main/assets ) \
	-I "$FRAMEWORK" --extra-packages "$EXTRA" \
	-J $T/generated-sources/r -F $T/resources.ap_
# The given com.lb.andriod.Manifest stays the only one.
find $T/generated-sources/r -name Manifest.java -delete
# Robolectric loads the resource apk (binary resources) through this file on the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.lb.andriod
EOP
