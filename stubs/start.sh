#!/usr/bin/env bash
# Starts the data server's stand-in (python3 -m http.server on 127.0.0.1, serving this folder),
# then the program from this folder with its four URL settings pointing at it. The server is
# stopped when the program ends. PORT (default 8765) chooses the port.
set -eu
cd "$(dirname "$0")"
PORT=${PORT:-8765}
JAR=../target/knapsack2-1.200.03.jar
[ -f "$JAR" ] || (cd .. && mvn -B -q -DskipTests package)
python3 -m http.server "$PORT" --bind 127.0.0.1 >/dev/null 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
until (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null; do sleep 0.2; done
BASE=http://127.0.0.1:$PORT/
java -Dknapsack.serverURL=$BASE -Dknapsack.imgURL=$BASE \
	-Dknapsack.manualURL=${BASE}manual/KNApSAcKManual.html \
	-Dknapsack.exampleURL=${BASE}spectrumdata-v1200/MassData.txt \
	-jar "$JAR"
