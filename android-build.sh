#!/usr/bin/env bash
# The Android steps Maven has no plugin for here, run by the pom in generate-sources:
#  1. the app's sources into target/app-src, less the paths build-excludes.txt names (one a line,
#     relative to src/main/java; # starts a comment);
#  2. each AAR unpacked, its jars into target/classes (test scope: target/test-classes), its
#     res/ rewritten where aapt v1 rejects a form, its assets gathered;
#  3. Debian's aapt (v1) makes R for the app and every library package with resources, and the
#     resources apk Robolectric loads (target/resources.ap_).
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/app-src" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
rm -rf "$target/app-src"; cp -a "$base/src/main/java" "$target/app-src"
while read -r path; do case "$path" in ''|'#'*) ;; *) rm -rf "$target/app-src/${path#/}" ;; esac; done < "$base/build-excludes.txt"

aars=$target/aars
mkdir -p "$aars"
assets=$target/assets
rm -rf "$assets"; mkdir -p "$assets"
resdirs=()
packages=()
while read -r line; do
    case "$line" in *:aar:*) ;; *) continue ;; esac
    coords=${line%%:/*}
    file=/${line#*:/}
    scope=$(echo "$coords" | cut -d: -f5)
    name=$(echo "$coords" | cut -d: -f1,2 | tr ':' '_')
    dir=$aars/$name
    if [ ! -f "$dir/.done" ] || [ "$file" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$file" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 knows no API 30+ folders; the older variants remain.
            find "$dir/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
                s/<id name=/<item type="id" name=/g;
                s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
                s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
                my @f = /<dimen name="([^"]*)">-?[0-9.]+%<\/dimen>/g;
                s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item name="$1" type="fraction">$2<\/item>/g;
                for my $n (@f) { s/\@dimen\/$n\b/\@fraction\/$n/g }
                s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};
                s/(<declare-styleable\b.*?<\/declare-styleable>)/dedupe($1)/gse;
                sub dedupe { my ($b) = @_; my %seen; $b =~ s{(\s*<attr name="([^"]+)"(?:\s*/>|.*?</attr>))}{ $seen{$2}++ ? "" : $1 }gse; $b }'
        fi
        touch "$dir/.done"
    fi
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(perl -0777 -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
    fi
done < "$target/aars.txt"

packages+=(com.renvoto com.obrolio.basecode)
extra=$(IFS=:; echo "${packages[*]}")
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${resdirs[@]}" -A "$assets" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
