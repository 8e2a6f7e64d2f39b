/*
 * Gives OkHttp addresses with IPv4 first, and uses the system resolver instead for an empty host
 * or when lookup throws.
 */
package com.cd.bestreels.net

import java.net.Inet4Address
import java.net.InetAddress

import okhttp3.Dns

// Resolves a host and puts its IPv4 addresses ahead of the others
class Ipv4FirstDns: Dns{
    override fun lookup(hostname: String): List<InetAddress> {
        if(hostname.isEmpty()){
            return Dns.SYSTEM
                .lookup(hostname)
        }else{
            try{
                val addresses = ArrayList<InetAddress>()
                for(address in InetAddress.getAllByName(hostname)){
                    if(address is Inet4Address){
                        // Inserting at index 0 reverses the IPv4 entries' relative order, e.g.
                        // resolver order A4,B6,C4 yields C4,A4,B6.
                        addresses.add(0, address)
                    }else{
                        // Non-IPv4 entries keep resolver order after them.
                        addresses.add(address)
                    }
                }
                return addresses
            }catch(e: Exception){
                return Dns.SYSTEM
                    .lookup(hostname)
            }
        }
    }
}
