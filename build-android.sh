#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (run by exec-maven-plugin at
# generate-sources): unpack the AARs onto the class paths, rewrite slidinguppanel's pre-AndroidX
# bytecode, compile and link the resources with Debian's aapt2 (ids of the committed R classes kept)
# and write the R classes. Needs target/classpath-all.txt and target/classpath-runtime.txt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aapt $T/generated-sources/r
mkdir -p $T/aar $T/aapt $T/classes $T/test-classes $T/generated-sources/r

tr ':' '\n' < $T/classpath-all.txt > $T/cp-all.lst
tr ':' '\n' < $T/classpath-runtime.txt > $T/cp-runtime.lst

# 1. AARs: classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test only).
#    The first in Maven's order wins, as on a class path.
aars=()
while read -r jar; do
  [[ $jar == *.aar ]] || continue
  name=$(basename "$jar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$jar" -d "$dir"
  dest=$T/test-classes
  grep -qxF "$jar" $T/cp-runtime.lst && { dest=$T/classes; aars+=("$name"); }
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -n "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' -d "$dest"
  done
done < $T/cp-all.lst

# 2. slidinguppanel 3.4.0 still names the support library: point it at AndroidX.
asm=$(grep -E '/asm(-commons|-tree)?-[0-9.]+\.jar$' $T/cp-all.lst | paste -sd:)
cat > $T/aar/Remap.java <<'EOF'
import java.nio.file.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Remap {
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                if (name.startsWith("android/support/annotation/"))
                    return "androidx/annotation/" + name.substring(27);
                switch (name) {
                    case "android/support/v4/view/ViewCompat": return "androidx/core/view/ViewCompat";
                    case "android/support/v4/view/MotionEventCompat": return "androidx/core/view/MotionEventCompat";
                    case "android/support/v4/view/VelocityTrackerCompat": return "androidx/core/view/VelocityTrackerCompat";
                    case "android/support/v4/widget/ScrollerCompat": return "androidx/core/widget/ScrollerCompat";
                    case "android/support/v7/widget/RecyclerView": return "androidx/recyclerview/widget/RecyclerView";
                    default: return name;
                }
            }
        };
        try (var files = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(p));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Files.write(p, writer.toByteArray());
            }
        }
    }
}
EOF
java -cp "$asm" $T/aar/Remap.java $T/classes/com/sothree

# 3. Resources. framework-res.apk is API 29: drop AAR res qualified v30 and above, and give lStar a
#    local name (core reads the field) instead of the platform attribute.
inputs=()
i=0
for name in "${aars[@]}"; do
  res=$T/aar/$name/res
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's# android:lStar="[^"]*"##g' {} +
  i=$((i + 1))
  zip=$T/aapt/$(printf '%03d' $i)-$name.zip
  aapt2 compile --dir "$res" -o "$zip"
  inputs=("-R" "$zip" "${inputs[@]}")   # reverse Maven order: the last overlay wins
done
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
inputs+=("-R" "$T/aapt/app.zip")

# Stable ids from the committed R classes (styleables are left to aapt2).
python3 - <<'EOF'
import re
out = []
for path in ['src/main/java/org/ixnotec/ojo/R.java', 'src/main/java/com/lantaren/jsonapi/R.java',
             'src/main/java/androidx/recyclerview/R.java']:
    kind = None
    for line in open(path):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static final int (\w+) = (\d+);', line)
        if m and kind not in (None, 'styleable'):
            name = m.group(1).replace('_', '.') if kind == 'style' else m.group(1)
            out.append('org.ixnotec.ojo:%s/%s = 0x%08x' % (kind, name, int(m.group(2))))
open('target/stable-ids.txt', 'w').write('\n'.join(sorted(set(out))) + '\n')
EOF

aapt2 link -o $T/resources.ap_ --manifest src/main/AndroidManifest.xml -I $FRAMEWORK \
  --auto-add-overlay --no-version-vectors \
  --stable-ids $T/stable-ids.txt --emit-ids $T/emitted-ids.txt \
  "${inputs[@]}" -A src/main/assets \
  --custom-package androidres --java $T/generated-sources/r

missing=$(comm -23 <(sort $T/stable-ids.txt) <(sort $T/emitted-ids.txt))
if [ -n "$missing" ]; then
  echo "committed ids that the linked table does not hold:" >&2
  echo "$missing" >&2
  exit 1
fi

# 4. R classes: one full androidres.R, and per AAR package a small R whose nested classes extend it.
R=$T/generated-sources/r/androidres/R.java
sed -i 's/public static final class/public static class/' $R
types=$(grep -oE 'public static class \w+' $R | awk '{print $4}')
for name in "${aars[@]}"; do
  manifest=$T/aar/$name/AndroidManifest.xml
  [ -f "$manifest" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$manifest" | head -1 | cut -d'"' -f2)
  case "$pkg" in org.ixnotec.ojo|com.lantaren.jsonapi|androidx.recyclerview|"") continue ;; esac
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends androidres.R.$t {}"; done
    echo "}"
  } > "$out"
done
