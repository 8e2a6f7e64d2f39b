#!/bin/sh
# The start: boots the app under Robolectric from its manifest and plays the Flutter engine's part.
# Method calls come on standard input, one JSON object a line; each reply goes to standard output.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt \
  -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.cd.bestreels.EngineMain
