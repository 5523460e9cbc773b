#!/bin/sh
# Maven's generate-sources step: unpacks the AARs that copy-dependencies put in target/aar, puts
# their classes into target/classes and links all resources with Debian's aapt into
# target/resources.ap_ and the R classes of the app and of each library.
set -e
t=target
rm -rf $t/aars
mkdir -p $t/aars $t/classes $t/generated-sources/r
res="-S src/main/res"
pkgs=""
for a in $t/aar/*.aar; do
  d=$t/aars/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects <id name="x"/>.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "${pkgs#:}"
