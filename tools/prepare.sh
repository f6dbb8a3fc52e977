#!/usr/bin/env bash
# Prepares what Maven can't: unpacks the AARs that the dependency plugin copied to target/aars,
# jetifies those built on the old support library, compiles the app's and the libraries' resources
# with Debian's aapt into R classes and a resource apk, gathers the libraries' classes into
# target/aar-classes, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aar-classes $T/jetified $T/assets $T/generated-sources/r \
         $T/generated-test-resources/com/android/tools

# 1. Jetify the libraries that still name android.support classes (once).
if [ ! -f $T/jetified/.done ]; then
  pairs=()
  for f in $T/aars/*.aar $T/aars/*.jar; do
    [ -f "$f" ] || continue
    n=$(basename "$f")
    case "$n" in androidx.*|com.google.*) continue;; esac   # androidx itself keeps android.support.v4.media
    if { case "$n" in *.aar) unzip -p "$f" classes.jar;; *) cat "$f";; esac; } > $T/jetified/probe.jar \
       && [ "$(unzip -p $T/jetified/probe.jar 2>/dev/null | grep -ac 'android/support/')" != 0 ]; then
      pairs+=("$f" "$T/jetified/$n")
    fi
  done
  rm -f $T/jetified/probe.jar
  if [ ${#pairs[@]} -gt 0 ]; then
    java -cp "$(ls $T/jetifier/*.jar | tr '\n' ':')" tools/Jetify.java "${pairs[@]}"
  fi
  touch $T/jetified/.done
fi

# 2. Unpack each library once; its classes go into target/aar-classes.
for f in $T/aars/*.aar $T/aars/*.jar; do
  [ -f "$f" ] || continue
  n=$(basename "$f"); d=$T/aar/${n%.*}
  [ -d "$d" ] && continue
  src="$f"; [ -f "$T/jetified/$n" ] && src="$T/jetified/$n"
  mkdir -p "$d"
  case "$n" in
    *.aar)
      unzip -qo "$src" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/aar-classes; fi
      done
      [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/ ;;
    *.jar) unzip -qo "$src" -d $T/aar-classes ;;
  esac
done

# 3. aapt: the app's resources first (the first folder wins), then each library's.
res=(-S src/main/res)
pkgs=()
for d in $T/aar/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  case "$d" in *places-*) continue;; esac   # only its Place model is used; its res need aapt2
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$pkg")
  elif [ -s "$d/R.txt" ]; then
    pkgs+=("$pkg")
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" -A $T/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_

# 4. Robolectric reads these three keys.
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.valvira.tennispalpro
PROPS
