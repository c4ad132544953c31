# Stand-in for the survey (NPS) server: a localhost HTTP server that accepts the multipart POST
# the survey redirect page sends and appends each body to the file given as second argument
# (default /tmp/nps_posts.txt). Point productionServerPath of XML/Settings.xml at it:
#   python3 stubs/nps_receiver.py 8765   ->   productionServerPath="http://localhost:8765/survey"
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

OUT = sys.argv[2] if len(sys.argv) > 2 else "/tmp/nps_posts.txt"

class Receiver(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        with open(OUT, "ab") as f:
            f.write(body + b"\n")
        self.send_response(200)
        self.send_header("Content-Type", "text/html")
        self.end_headers()
        self.wfile.write(b"<html><body>Survey received.</body></html>")

HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Receiver).serve_forever()
