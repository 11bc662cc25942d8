#!/usr/bin/env bash
# The start: builds the app, then runs it on the phone stand-in (stubs/phone) under Robolectric, with the
# server replacement on loopback. Commands come from standard input (see README). Arguments are the phone's settings:
# -Dsanchuang.api=http://127.0.0.1:PORT joins a server replacement that already runs, -Dphone.id=NAME names this phone.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile >&2 </dev/null   # the commands on standard input are the phone's
exec java -Drobolectric.usePreinstrumentedJars=false "$@" -cp "$(cat target/phone.classpath)" phone.Phone
