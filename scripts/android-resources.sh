#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes or
# target/test-classes) and makes R and target/resources.ap_ with Debian's aapt.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/generated-test-resources/com/android/tools $T/aar-res

unpack() { # $1 aar folder, $2 classes folder, $3 unpack folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$3" != aar-res ] && [ -e $T/aars/main/$name.aar ] && continue
    dir=$T/$3/$name
    [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qq -o "$dir/classes.jar" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qq -o "$jar" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
    done
    touch "$dir"
  done
}
unpack $T/aars/main $T/classes aar-res
unpack $T/aars/test $T/test-classes aar-test

# Packages whose classes use their own R, and the ones the app's code names.
extra="com.fendatia.musicgo:android.support.design"
resdirs=(-S src/main/res)
for dir in $T/aar-res/*/; do
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  if [ -f "$dir/classes.jar" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    path=${pkg//.//}
    if [ -n "$pkg" ] && unzip -p "$dir/classes.jar" | grep -a "$path/R\\$" >/dev/null; then
      extra="$extra:$pkg"
    fi
  fi
done

cmd=(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK
     "${resdirs[@]}" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_)
[ -d src/main/assets ] && cmd+=(-A src/main/assets)
stamp=$T/aapt.cmd
if [ -f $T/resources.ap_ ] && [ "$(cat $stamp 2>/dev/null)" = "${cmd[*]}" ] \
   && [ -z "$(find src/main/res src/main/AndroidManifest.xml $(ls -d src/main/assets 2>/dev/null) -newer $T/resources.ap_ 2>/dev/null | head -1)" ]; then
  :
else
  rm -rf $T/generated-sources/r/*
  "${cmd[@]}"
  echo "${cmd[*]}" > $stamp
fi

cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.musicgo.downloadmusic.mp3musicdownload.musicmp3
PROPS
