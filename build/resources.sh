#!/usr/bin/env bash
# The resource step of the Maven build (run by maven-antrun in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, mends the three things
# in their res that Debian's aapt 1 rejects, runs aapt over src/main/res and every AAR's res
# to make R (the app's and each library's) and target/resources.ap_ over the debug build's
# manifest (target/manifest), and writes the test_config.properties by which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/resources.ap_" "$T/aar" "$T/aar-classes" "$T/aar-test-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=()
PACKAGES=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # test-only AARs (androidx.test) go to the test classes
  dest="$T/aar-classes"
  case "$name" in monitor-*) dest="$T/aar-test-classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"
cp -r "$T/aar-test-classes/." "$T/test-classes/"

# aapt 1 and newer library resources: <id name=".."/> and android: attrs with a format in a declare-styleable
python3 - "$T/aar" <<'EOF'
import os, re, sys
for root, _, files in os.walk(sys.argv[1]):
    if '/res/values' not in root:
        continue
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(root, f)
        s = open(p, encoding='utf-8').read()
        t = re.sub(r'<id\s+name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]*)"', r'<attr name="\1"', t)
        t = re.sub(r'<attr\s+name="(android:[^"]*)"\s+format="[^"]*"', r'<attr name="\1"', t)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
EOF

# android:lStar (androidx.core 1.7+) is newer than Debian's framework-res: a tiny "android" package names it
LSTAR="$T/lstar"
mkdir -p "$LSTAR/res/values"
cat > "$LSTAR/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
EOF
cat > "$LSTAR/res/values/lstar.xml" <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x0101055e"/>
</resources>
EOF
aapt package -f -x -M "$LSTAR/AndroidManifest.xml" -S "$LSTAR/res" -F "$LSTAR/lstar.apk" >/dev/null

# The build is the app's debug build: its merged manifest is src/main's with a debuggable application
# and what the Firebase libraries declare (their init provider, component registrars, services,
# permissions), merged as Gradle's merger does: ${applicationId} filled in, components of one name
# joined, tools: attributes dropped
MERGED="$T/manifest/AndroidManifest.xml"
mkdir -p "$T/manifest"
python3 - src/main/AndroidManifest.xml "$MERGED" "$T"/aar/firebase-*/AndroidManifest.xml <<'PY'
import sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
tree = ET.parse(sys.argv[1])
root = tree.getroot()
app = root.find('application')
app.set(A + 'debuggable', 'true')

def merge(parent, element, at=None):
    for e in element.iter():
        for key in [k for k in e.attrib if k.startswith(TOOLS)]:
            del e.attrib[key]
        for key, value in e.attrib.items():
            e.set(key, value.replace('${applicationId}', root.get('package')))
    name = element.get(A + 'name')
    same = next((e for e in parent if name and e.tag == element.tag and e.get(A + 'name') == name), None)
    if same is None:
        parent.insert(len(parent) if at is None else list(parent).index(at), element)
        return
    for key, value in element.attrib.items():
        same.attrib.setdefault(key, value)
    for child in element:
        merge(same, child)

for library in sys.argv[3:]:
    manifest = ET.parse(library).getroot()
    for permission in manifest.findall('uses-permission'):
        merge(root, permission, app)
    for component in manifest.findall('application/*'):
        merge(app, component)
tree.write(sys.argv[2], encoding='utf-8', xml_declaration=True)
PY

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MERGED" \
  -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -I "$LSTAR/lstar.apk" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" 2>&1 | grep -v 'beyond type entryCount' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

ABS=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$ABS/$T/resources.ap_
android_merged_manifest=$ABS/$MERGED
android_custom_package=com.dalbedor.clubtimmisa
EOF
