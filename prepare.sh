# Puts the fetched jars and AARs on the class path; aapt builds the resources and libraries' R.
set -e
cd target
mkdir -p lib gen
for a in aar/*.aar; do unzip -qo $a -d lib/$(basename $a .aar); done
for j in aar/*.jar lib/*/classes.jar; do unzip -qo $j -d classes; done
rm -rf lib/*/res/*-v3*
find lib -path '*/res/*.xml' | xargs sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d'
for d in lib/*/res; do S="$S -S $d" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/../AndroidManifest.xml)"; done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $S --extra-packages ${P#:} -J gen -F app.ap_
javac -d classes $(find gen -name R.java ! -path '*/com/example/*')
