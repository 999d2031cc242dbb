#!/bin/bash
# aar.sh main|test  (run from the module directory by maven-antrun-plugin)
#  main: unpack target/aar/*.aar, put classes.jar + libs/*.jar contents into target/classes,
#        run aapt 1 -> target/generated-sources/r/**/R.java, target/resources.ap_,
#        and write Robolectric's com/android/tools/test_config.properties
#  test: put classes of target/aar-test/*.aar into target/test-classes
set -euo pipefail
B=$PWD; T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
jars_into() { # $1 = aar dir, $2 = destination
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
if [ "${1:-main}" = test ]; then
  mkdir -p "$T/test-classes"; jars_into "$T/aar-test" "$T/test-classes"; exit 0
fi
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
jars_into "$T/aar" "$T/classes"
S=(); P=()
for d in "$T"/aar/*/; do
  if [ -n "$(ls -A "${d}res" 2>/dev/null)" ]; then
    S+=(-S "${d}res")
    # resources for API 31+ name framework values that Android 10's framework-res lacks
    find "${d}res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +
    # aapt2-only syntax -> aapt 1: <id name="x"/> becomes <item type="id" name="x"/>
    find "${d}res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # aapt 1 needs @+id at an id's first use, and rejects format= on android: attrs in a styleable
    # android:lStar (API 31) is unknown to Android 10 framework-res
    find "${d}res" -name '*.xml' -exec perl -pi -e 's/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g; s/\s+android:lStar="[^"]*"//g' {} +
    find "${d}res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # aapt2-only <macro> (material 1.7+): inline each macro's value where @macro/name is used
    export RESDIR="${d}res"
    if grep -rqs '<macro ' "${d}res"/values*/; then
      perl -0 -e 'my %m; for my $f (@ARGV) { local $/; open my $h, "<", $f; my $t = <$h>; while ($t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $m{$1} = $2 } }
        for (1..5) { for my $k (keys %m) { $m{$k} =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge } }
        my @files = split /\n/, `find "$ENV{RESDIR}" -name "*.xml"`;
        for my $f (@files) { local $/; open my $h, "<", $f; my $t = <$h>; close $h; my $o = $t;
          $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; $t =~ s/\@macro\/([\w.]+)/$m{$1}/g;
          if ($t ne $o) { open $h, ">", $f; print $h $t; close $h } }' "${d}res"/values*/*.xml
    fi
    find "${d}res" -path '*/values*/*.xml' -exec perl -pi -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g' {} +
    # a fraction in <dimen> is aapt2-only; aapt 1 takes it as <item type="dimen">
    find "${d}res" -path '*/values*/*.xml' -exec perl -pi -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="$1" type="dimen">$2</item>#g' {} +
  fi
  # library code references its own R class iff its R.txt is non-empty
  if [ -s "${d}R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)"); fi
done
EXTRA=(); if [ ${#P[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${P[*]}")"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  -I "$FW" "${EXTRA[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.priridex.app
P
