package com.bravevo.service.http
